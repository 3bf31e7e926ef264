/*
 * Single-method callback that receives a result Object along with the TaggedKey of its request.
 */
package unnamed;

public interface ResultCallback {

    public void onResult(TaggedKey requestTag, Object result);
}
