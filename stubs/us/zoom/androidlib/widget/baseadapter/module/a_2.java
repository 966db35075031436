// Stand-in for the obfuscated a_2 of the adapter library: the default body of LoadMoreModule.addLoadMoreModule.
package us.zoom.androidlib.widget.baseadapter.module;

import us.zoom.androidlib.widget.baseadapter.BaseQuickAdapter;

public class a_2 {
    public static BaseLoadMoreModule a(LoadMoreModule module, BaseQuickAdapter<?, ?> adapter) {
        return new BaseLoadMoreModule();
    }
}
