package unnamed;

import io.reactivex.subjects.PublishSubject;

/** A market card that publishes the market's time state (trading, closed, call auction ...). */
public interface TimeStatusComponent {
    /**
     * The subject sends no past value, so subscribers get only the states emitted after they
     * subscribe.
     */
    PublishSubject<TimeStateSource.TimeState> getTimeStatusPublish();
}
