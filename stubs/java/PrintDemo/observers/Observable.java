// Stand-in for the Wi-Fi printing demo SDK's Observable (PrintDemo, served by no registry): the print job's
// listeners (PrintLabelScreen2), told by PrintUtility of progress, completion and errors.
package PrintDemo.observers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Observable {
    // Observers detach themselves while being notified.
    private final List<Observer> mObservers = new CopyOnWriteArrayList<>();

    public void attach(Observer observer) {
        mObservers.add(observer);
    }

    public void detach(Observer observer) {
        mObservers.remove(observer);
    }

    public void notifyObservers() {
        for (Observer observer : mObservers) observer.update();
    }

    public void notifyObservers(boolean errorFlag) {
        for (Observer observer : mObservers) observer.updateObserver(errorFlag);
    }

    public void notifyObserversProgress(int num) {
        for (Observer observer : mObservers) observer.updateObserverProgress(num);
    }
}
