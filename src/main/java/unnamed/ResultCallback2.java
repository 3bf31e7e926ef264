/*
 * Single-method callback that receives one ResultData when a result is delivered.
 */
package unnamed;

public interface ResultCallback2 {

    void onResult(ResultData data);

}
