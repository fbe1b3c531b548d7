// Stand-in for the Wi-Fi printing demo SDK's ObservableSingleton (PrintDemo, served by no registry); used by
// PrintLabelScreen2 and PrintUtility. One Observable for the whole process, no Application set-up needed.
package PrintDemo;

import PrintDemo.observers.Observable;

public class ObservableSingleton {
    private static final Observable INSTANCE = new Observable();

    public static Observable getInstance() {
        return INSTANCE;
    }
}
