/*
 * Runs the inherited QrShareTask work, marking the helper as running before it and clearing the
 * helper's task after it.
 */
package unnamed;

/**
 * 分享任务的具体实现类
 */
public final class QrShareTaskImpl extends QrShareHelper.QrShareTask {

    public final QrShareHelper helper;
    public final QrShareHelper.QrShareCallback listener;

    public QrShareTaskImpl(QrShareHelper helper, QrShareHelper.QrShareCallback listener) {
        super(listener);

        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void run() {
        QrShareHelper.setRunning(helper, true);
        super.run();
        // Runs only if super.run() returns normally, and the running flag is not reset here.
        QrShareHelper.setTask(helper, null);
    }

}
