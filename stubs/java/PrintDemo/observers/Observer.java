// Stand-in for the Wi-Fi printing demo SDK's Observer (PrintDemo, served by no registry); implemented by
// PrintLabelScreen2: update() when the job is done, updateObserver(true) on error or cancel, progress in percent.
package PrintDemo.observers;

public interface Observer {
    void update();

    void updateObserver(boolean errorFlag);

    void updateObserverProgress(int num);
}
