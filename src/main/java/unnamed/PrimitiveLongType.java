/*
 * Makes ORMLite treat primitive long fields like Long ones, reusing LongObjectType's handling but
 * reporting isPrimitive as true, with a shared instance from getSingleton.
 */
package unnamed;

import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.field.types.LongObjectType;

public class PrimitiveLongType extends LongObjectType {

  private static final PrimitiveLongType singleTon = new PrimitiveLongType();

  public static PrimitiveLongType getSingleton() {

    return singleTon;
  }

  private PrimitiveLongType() {
    super(SqlType.LONG, new Class[] { long.class });
  }

  public PrimitiveLongType(SqlType sqlType, Class<?>[] classes) {
    super(sqlType, classes);

  }

  @Override
  public boolean isPrimitive() {
    return true;
  }

}
