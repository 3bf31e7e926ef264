/*
 * A callback that receives a list of ChatMessage items in a single call.
 */
package unnamed;

import java.util.List;

public interface ItemListCallback {
    void onItems(List<ChatMessage> items);
}
