package unnamed;

import java.util.List;

public interface Listing<T> extends Declaration, Invocable, Callee
{
    List<InvocationInfo> getItems();
    String getTitle();
}
