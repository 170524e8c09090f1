/*
 * Receives a ResultData together with the data id it belongs to.
 */
package ybad;

/*
*
* 数据回调接口
* */
public interface DataCallback {
    void onResult(String dataId, ResultData data);
}
