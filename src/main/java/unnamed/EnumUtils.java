/*
 * Looks up an enum constant by exact name; unknown names throw IllegalArgumentException.
 */
package unnamed;

public class EnumUtils {

	@SuppressWarnings({"unchecked", "rawtypes"})
	public static Object valueOfEnum(Class<? extends Enum<?>> clz, String valueStr) {
		return Enum.valueOf((Class) clz, valueStr);
	}
}
