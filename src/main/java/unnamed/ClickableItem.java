/*
 * Attribute value that does nothing itself when applied to a view and hands the work to an
 * optional AttributeApply listener.
 */
package unnamed;

import android.view.View;

public class ClickableItem extends AttributeValue
{
    public AttributeApply listener;

    public ClickableItem(AttributeApply listener, String name, int type, String okText, String cancelText)
    {
        super(name, type, okText, cancelText);
        this.listener = listener;
    }

    @Override
    public void applyTo(View view)
    {
        // A null listener, or a canApply refusal for this view and name, makes applyTo a no-op.
        if(listener != null && listener.canApply(view, name))
        {
            listener.applyAttribute(view, this);
        }
    }
}
