/*
 * Groups the boot guide screen's interfaces: a model returning background drawable ids, a view
 * receiving them, and a presenter start hook.
 */
package com.velvebex.lawapp.mvp.contract;

public class BootingContract {
    public interface BootingView {
        void initializeViews(int[] background); // 启动引导页初始化
    }

    public interface Presenter {
        void initialized();
    }

    public interface Model {
        int[] getGuideBackground();
    }
}
