package unnamed;

import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public final class HttpUtils2 {

  private static final Pattern VERIFY_AS_IP_ADDRESS = Pattern.compile(
      "([0-9a-fA-F]*:[0-9a-fA-F:.]*)|([\\d.]+)");

  /**
   * Checks a duration value, and converts it to integer milliseconds.
   *
   * @param name  thing to be checked
   * @param duration Duration
   * @param unit    Unit of the value
   * @return int Number of milliseconds
   * @throws IllegalArgumentException if duration less than 0
   * @throws IllegalArgumentException if duration too large
   * @throws IllegalArgumentException if duration too small
   */
  public static int checkDuration(String name, long duration, TimeUnit unit) {
    if (duration < 0) {
      throw new IllegalArgumentException(name + " < 0");
    }
    Objects.requireNonNull(unit, "unit == null");
    long milliseconds = unit.toMillis(duration);
    if (milliseconds > Integer.MAX_VALUE) {
      throw new IllegalArgumentException(name + " too large.");
    }
    if (milliseconds == 0 && duration > 0) {
      throw new IllegalArgumentException(name + " too small.");
    }
    return (int) milliseconds;
  }

  public static ResultHolder createResult(SecondaryType type, int status) {
    return createResultWithFlags(type, status, 0);
  }

  public static ResultHolder createResultWithFlags(SecondaryType type, int status, int flags) {
    // With no type or no state, the result carries only status and flags.
    if((type == null) || (type.getState() == null)){
      return new ResultHolder(status, flags);
    }
    final ServerConfig config = type.getState();
    return new ResultHolder(config.getEndpoint(),config.getSocketAddress(),
                            config.getLabel(), type.getRenderer().getName(),
                            status, flags);
  }

  public static <T> T checkNotNull(T target, String message) {
    return Objects.requireNonNull(target, message);
  }

  public static String getSimpleName(Class<?> clazz) {
    // Only the package is removed. "a.b.Outer$Inner" gives "Outer$Inner".
    String name = checkNotNull(clazz, "clazz").getName();
    int index = name.lastIndexOf('.');
    if (index > -1) {
      name = name.substring(index + 1);
    }
    return name;
  }

  public static String getObjectSimpleName(Object obj) {
    if (obj == null) {
      return "null_object";
    }
    return getSimpleName(obj.getClass());
  }

  /**
   * Returns {@code true} if it's permitted for {@code method} to have a request body.
   */
  public static boolean permitsRequestBody(String method) {
    // The comparison is case-sensitive, so "get" counts as permitting a body. A null method
    // throws.
    return !(method.equals("GET") || method.equals("HEAD"));
  }

  /**
   * Returns {@code true} if {@code method} requires a request body.
   */
  public static boolean requiresRequestBody(String method) {
    return method.equals("POST") ||
        method.equals("PUT") ||
        method.equals("PATCH") ||
        method.equals("PROPPATCH") ||
        method.equals("REPORT");
  }

  public static boolean isValidPort(int port) {
    // The range is inclusive, 1 to 65535. Port 0 is rejected.
    return port >= 1 && port <= 65535;
  }

}
