// Stand-in cloud run on its own (test/host code only): starts Cloud (REST, MQTT purifiers, provisioning devices) and
// blocks. Run with -Djdk.net.hosts.file=<abs>/stubs/hosts (or -Dcloud.seed=<seed.json>) from the project folder.
package stubs.cloud;

public class Main {

    public static void main(String[] args) throws InterruptedException {
        Cloud cloud = Cloud.start();
        System.out.println("==Cloud== running: HTTP 127.0.0.1:9011/9001/9081(/80), MQTT 127.0.0.1:1883, "
                + "EasyLink " + System.getProperty("easylink.device", "127.0.0.1:5121")
                + ", SoftAP " + System.getProperty("ap.device", "127.0.0.1:5120") + "; accounts "
                + cloud.account("a@test.com").loginName + " " + cloud.deviceNos("a@test.com"));
        Thread.currentThread().join();
    }
}
