/*
 * RPC interface with one method, bound by annotation to a named remote operation.
 */
package unnamed;

public interface ErrorLogService {
    @RpcOperation("alipay.security.errorLog.collect")
    String collectErrorLog(String str);
}
