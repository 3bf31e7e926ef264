/*
 * Registers a field type for primitive short columns: the shared singleton maps SqlType.SHORT to
 * short.class and, unlike its boxed-Short parent, reports itself as primitive.
 */
package unnamed;

import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.field.types.ShortObjectType;

public class ShortDataType extends ShortObjectType {
	private static final ShortDataType singleTon = new ShortDataType();

	public static ShortDataType getSingleton() {
		return singleTon;
	}

	private ShortDataType() {
		super(SqlType.SHORT, new Class[] { short.class });
	}

	public ShortDataType(SqlType sqlType, Class<?>[] classes) {
		super(sqlType, classes);
	}

	@Override
	public boolean isPrimitive() {
		return true;
	}
}
