/*
 * A dialog button listener that ignores every click. It is shared through the single INSTANCE, so
 * callers need not create their own.
 */
package app.ui.listener;

import android.content.DialogInterface;

/**
 * 空白回應事件監聽類
 * <p>用於空白對話框按鈕無反應的情況。</p>
 */
public final class EmptyDialogClickListener
        implements DialogInterface.OnClickListener
{
    /**
     * 單例
     */
    // @formatter:off
    public static final EmptyDialogClickListener INSTANCE = new EmptyDialogClickListener();

    /**
     * Private, so INSTANCE stays the only object of this class.
     */
    private EmptyDialogClickListener()
    {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        //do nothing
    }
    // @formatter:on
}
