/*
 * Full-screen dialog that cannot be cancelled and steps through a sequence of image resources, one
 * per tap on the confirm text, closing after the last one. The images are passed through the
 * fragment arguments: setImgRes stores them before showing, and onCreateView reads them back. When
 * the dialog closes, the optional FSGuideDialogDismiss callback is told.
 */
package com.jalrotix.twcleaner.ui.dialog;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrotix.twcleaner.R;

public class FullScreenGuideDialog extends DialogFragment implements View.OnClickListener{

    @BindView(R.id.fs_dialog_img)
    ImageView img;

    @BindView(R.id.fs_dialog_tv_know)
    TextView tvSure;

    int[] imgRes;
    int index;



    FSGuideDialogDismiss dialogDismiss;

    /**
     * Stores the images in the arguments under imgKey and restarts at the first image.
     */
    public void setImgRes(int[] imgRes) {
        this.index = 0;
        Bundle bundle = new Bundle();
        bundle.putIntArray("imgKey", imgRes);
        setArguments(bundle);
    }

    public void setDialogDismiss(FSGuideDialogDismiss dialogDismiss) {
        this.dialogDismiss = dialogDismiss;
        this.index = 0;
    }

    @Override
    public void onStart() {
        super.onStart();
//        设置透明
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        setCancelable(false);
        View view = inflater.inflate(R.layout.fullscreen_dialog_layout, null);
        ButterKnife.bind(this,view);
        imgRes = getArguments().getIntArray("imgKey");
        tvSure.setOnClickListener(this);

        if(imgRes!=null){
            img.setImageResource(imgRes[0]);
        }
        return view;
    }


    @Override
    public void onClick(View view) {
        // Advances one image per tap. With three images, taps one and two show images 1 and 2; tap
        // three reaches index 3, which dismisses the dialog and notifies the callback.
        index += 1;
        if(index>=imgRes.length){
            this.dismiss();
            if(dialogDismiss!=null){
                dialogDismiss.dialogDismiss();
            }
        }else{
            img.setImageResource(imgRes[index]);
        }
    }

    public interface FSGuideDialogDismiss{
        void dialogDismiss();
    }

}
