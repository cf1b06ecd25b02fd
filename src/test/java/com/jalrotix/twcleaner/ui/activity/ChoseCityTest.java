/*
 * Opens the city picker from the add-purifier screen and checks that its search matches Chinese
 * names, full pinyin and pinyin initials. The chosen city is returned to the add screen.
 */
package com.jalrotix.twcleaner.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jalrotix.twcleaner.CloudTest;
import com.jalrotix.twcleaner.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class ChoseCityTest extends CloudTest {

  /** J35 by search: the city picker's search finds a city by name, by its pinyin and by its initials; the choice comes back. */
  @Test
  public void searchFindsCityByNameAndPinyin() {
    logIn("a@test.com", "test1234");
    host.click("home_img_add");
    host.click("Air Purifier");
    waitFor(AddPurifierActivity.class, 1000);
    host.waitMs(600);
    host.click("add_purifier_city_rl");
    waitFor(ChoseCityActivity.class, 1000);
    host.click("chose_city_search_et");
    waitFor(SearchCityActivity.class, 1000);
    // A single character matches every city containing it, here two cities in this order.
    assertEquals(List.of("北京", "南京"), found("京"));
    assertEquals(List.of("北京"), found("beijing"));
    assertEquals(List.of("重庆"), found("chongqing"));
    // Another reading of the first character finds nothing, so matching follows the one pinyin the
    // search uses.
    assertEquals(List.of(), found("zhongqing"));
    assertEquals(List.of("重庆"), found("cq"));
    host.click("重庆");
    waitFor(AddPurifierActivity.class, 1000);
    assertEquals("重庆", text("add_purifier_city_tv"));
  }

  /**
   * Reads only the list's attached child views, so cities scrolled out of view would not be
   * counted.
   */
  private List<String> found(String typed) {
    host.type("search_city_edit", typed);
    RecyclerView list = (RecyclerView) host.find("search_city_recycler");
    List<String> cities = new ArrayList<>();
    for (int i = 0; i < list.getChildCount(); i++) {
      cities.add(((TextView) list.getChildAt(i).findViewById(R.id.city_tv)).getText().toString());
    }
    return cities;
  }
}
