/*
 * Callback that receives a type string and a list of ChatStatus results.
 */
package unnamed;

import java.util.List;

public interface ItemsCallback {

    void onItems(String type, List<ChatStatus> result);

}
