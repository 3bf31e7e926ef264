/*
 * Runs voice repository calls on RxJava's io scheduler and hands results to a VoiceResultView on
 * the Android main thread. submitName sends a name, caches the returned record and its task id,
 * then asks the view to open the record page. fetchQueue loads the queue for a task id and passes
 * it to the view. Each failure maps to a view error callback.
 */
package unnamed;

import com.tordabex.voicecustomized.voicerecord.model.QueueBean;
import com.tordabex.voicecustomized.voicerecord.model.RecordBean;
import com.tordabex.voicecustomized.voicerecord.view.VoiceResultView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class VoiceResultPresenter {

    public VoiceRepository repository;
    public VoiceResultView view;

    /**
     * Each presenter builds its own VoiceRepository; only the view is supplied.
     */
    public VoiceResultPresenter(VoiceResultView view) {
        this.repository = new VoiceRepository();
        this.view = view;
    }

    /**
     * Static accessor the anonymous observers use to reach the view of the presenter that
     * subscribed.
     */
    public static VoiceResultView getView(VoiceResultPresenter presenter) {
        return presenter.view;
    }

    public void submitName(String name) {
        repository.transmitName(name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RecordBean.TransmitResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(RecordBean.TransmitResultBean resultBean) {
                        // The record and its task id are both cached before the view is told to
                        // move on.
                        VoiceCache.getInstance().saveRecord(resultBean);
                        VoiceCache.getInstance().saveTaskId(resultBean.getTaskId());
                        VoiceResultPresenter.getView(VoiceResultPresenter.this).jumpToVoiceRecordPage();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every error, whatever its cause, shows the same fixed message asking the
                        // user to tap to retry naming.
                        VoiceResultPresenter.getView(VoiceResultPresenter.this).onCreateError("命名失败，请点击重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void fetchQueue(String taskId){
        repository.getQueue(taskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QueueBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(QueueBean queueBean) {
                        VoiceResultPresenter.getView(VoiceResultPresenter.this).updateQueueView(queueBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any queue failure is reported with no detail from the Throwable.
                        VoiceResultPresenter.getView(VoiceResultPresenter.this).onQueueDataError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
