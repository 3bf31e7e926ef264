package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The current tab's pages above its first page, top first (what MainController.getPageStack()
 * lists), with a jump handler: handleJump(request) pops the pages above the one whose frame id is
 * the request's target and answers whether such a page was there. Popping goes through the given
 * back step (MainController.goBack), one step per page above the target.
 */
public class PageStack extends ArrayList<BaseFrame> {
    private final Runnable back;

    public PageStack(List<BaseFrame> pages, Runnable back) {
        super(pages);
        this.back = back;
    }

    public boolean handleJump(ActionRequest request) {
        if (request == null) {
            return false;
        }
        int target = request.getTargetFrameId();
        // Scans from the top, and the first page with the target frame id wins.
        for (int i = 0; i < size(); i++) {
            if (get(i) != null && get(i).getFrameId() == target) {
                // Removes the top page i times. With the target at index 2, two pages go and back
                // runs twice.
                for (int j = 0; j < i; j++) {
                    remove(0);
                    if (back != null) {
                        back.run();
                    }
                }
                // Also true when the target is already on top (i is 0) and nothing is popped.
                return true;
            }
        }
        return false;
    }
}
