/*
 * Looks up a resource id's entry name and type name through a view's resources, returning null
 * when the view is null; subclasses supply the InflaterHook part.
 */
package unnamed;

import android.view.View;

/**
 * 资源提取器，可通过View获取资源的名字和类型
 */
public abstract class ResourceNameResolver implements InflaterHook {

    public String getResourceEntryName2(View view, int id){
        return view != null ? view.getResources().getResourceEntryName(id) : null;
    }

    public String getResourceTypeName2(View view, int id){
        return view != null ? view.getResources().getResourceTypeName(id) : null;
    }
}
