/*
 * Keeps an ordered list of AttributeApply handlers and returns, for a view and attribute name, the
 * first whose canApply accepts them; handlers added later through prependApply are tried before
 * earlier ones.
 */
package unnamed;

import android.view.View;

import java.util.LinkedList;

public class AttributeApplyList {
    
    public LinkedList<AttributeApply> applies = new LinkedList<>();
    
    /**
     * Rejects null so findApply never calls canApply on a null entry added here, then returns this
     * for chaining.
     */
    public AttributeApplyList prependApply(AttributeApply attributeApply) {
        
        if (attributeApply == null) {
            throw new RuntimeException("addFirstAttributeApply() attributeApply is null ！");
        }
        
        this.applies.addFirst(attributeApply);
        
        return this;
        
    }
    
    public AttributeApply findApply(View view, String name) {
        
        int size = this.applies.size();
        AttributeApply apply;
        
        for (int i = 0; i < size; i++) {
            
            apply = this.applies.get(i);
            
            // First match wins, so the most recently prepended handler that accepts the name is
            // returned; null means none accepts it.
            if (apply.canApply(view, name)) {
                return apply;
            }
            
        }
        
        return null;
        
    }
    
}
