package unnamed;

import android.content.Context;

import com.evtanix.android.zx.channel.ServerSettingMode;
import com.evtanix.middleware.MiddlewareProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a page queue: the node of the queue's frame (2690: the 资讯 channels) and one page per server setting mode (a
 * channel), each with its component node (the channel's title and log id, which the channel bar shows). A channel's page is
 * the one the app's page factory builds for the channel's id; a channel with no page is left out.
 */
public class PageQueueFactory {
    public PageNode createPageNode(int frameId) {
        // The frame id doubles as the page id. The node has no name and no statistics id.
        return new PageNode(frameId, frameId, null, null, false);
    }

    public List<Page> createPages(Context context, PageNode node, List<ServerSettingMode> modes) {
        List<Page> pages = new ArrayList<>();
        // Cleared first so component nodes match the returned pages index for index, even when the
        // result is empty.
        node.clearComponentNodes();
        UiManager ui = MiddlewareProxy.getUiManager();
        // With no modes or no page factory, no pages come back and the node has no component
        // nodes.
        if (modes == null || !(ui instanceof UiControllerFactory)) {
            return pages;
        }
        for (ServerSettingMode mode : modes) {
            Page page = ((UiControllerFactory) ui).createControllerWithContext(context, 0, mode.getId());
            if (page != null) {
                pages.add(page);
                // The channel id serves as both frame and page id, and the log id becomes the
                // statistics id as text.
                node.addComponentNode(new PageNode(mode.getId(), mode.getId(), mode.getTitle(), String.valueOf(mode.getLogid()), false));
            }
        }
        return pages;
    }
}
