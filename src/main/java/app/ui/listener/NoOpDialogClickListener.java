package app.ui.listener;

import android.content.DialogInterface;

/**
 * 空操作事件監聽類
 * <p>用於空白對話框按鈕無反應的情況。</p>
 */
public final class NoOpDialogClickListener
        implements DialogInterface.OnClickListener
{
    /**
     * 單例實例
     */
    public static final NoOpDialogClickListener INSTANCE = new NoOpDialogClickListener();

    /**
     * 私有構造函數，防止外部實例化
     */
    private NoOpDialogClickListener()
    {
    }

    /**
     * 空操作方法，不執行任何操作
     * @param dialog 對話框介面
     * @param which 按鈕標識
     */
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        //do nothing
    }
}
