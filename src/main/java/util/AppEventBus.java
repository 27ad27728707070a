package util;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/** The app's one event bus: what is posted reaches every current subscriber of toObservable(). */
public final class AppEventBus {

    private static final AppEventBus INSTANCE = new AppEventBus();

    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    private AppEventBus() {
    }

    public static AppEventBus getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public Observable<Object> toObservable() {
        return bus;
    }
}
