package unnamed;

import org.junit.FixMethodOrder;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Comparator;

public class MethodComparators {

    public static final Comparator<Method> hashOrderComparator = new Comparator<Method>() {
        @Override
        public int compare(Method lhs, Method rhs) {
            int lhsHash = lhs.getName().hashCode();
            int rhsHash = rhs.getName().hashCode();
            // The hashes are compared directly rather than subtracted, because subtracting hashes
            // of opposite sign could overflow.
            if (lhsHash != rhsHash)
                return lhsHash < rhsHash ? -1 : 1;

            return MethodComparators.nameOrderComparator.compare(lhs, rhs);
        }
    };

    public static final Comparator<Method> nameOrderComparator = new Comparator<Method>() {
        @Override
        public int compare(Method lhs, Method rhs) {
            int nameCompare = lhs.getName().compareTo(rhs.getName());
            if (nameCompare != 0)
                return nameCompare;

            // Overloads share a name, so the full toString signature separates them and the order
            // stays total.
            return lhs.toString().compareTo(rhs.toString());
        }
    };

    public static Method[] getSortedMethods(Class<?> clazz) {
        FixMethodOrder methodOrderer = clazz.getAnnotation(FixMethodOrder.class);
        Comparator<Method> comparator = MethodComparators.getComparator(methodOrderer);
        Method[] methods = clazz.getDeclaredMethods();
        // A null comparator leaves the methods in the order getDeclaredMethods returned them.
        if(comparator != null) {
            Arrays.sort(methods, comparator);
        }
        return methods;
    }

    public static Comparator<Method> getComparator(FixMethodOrder order) {
        if(order == null)
            return MethodComparators.hashOrderComparator;
        else
            return order.value().getComparator();
    }
}
