// Stand-in for the Wi-Fi printing demo SDK's PrintCompleteService (PrintDemo, served by no registry);
// implemented by PrintLabelScreen2, which PrintUtility tells when the printer has taken the job.
package PrintDemo.services;

public interface PrintCompleteService {
    void onMessage(int message);

    void respondAfterWifiSwitch();
}
