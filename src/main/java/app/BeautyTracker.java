/*
 * Declares beauty-filter controls on top of ISuperClientProxy, with a nested Base whose methods do
 * nothing.
 */
package app;

import com.quavatro.meelivevideo.thirdparty.ISuperClientProxy;

public interface BeautyTracker extends ISuperClientProxy {

    void setLevel(int level);

    /**
     * 设置美颜滤镜
     *
     * @param beautyType 美颜类型
     * @param value      数值
     */
    void setValue(int beautyType, float value);


    /**
     * 获取美颜滤镜类型索引
     *
     * @param beautyType 美颜类型
     */
    int indexOf(String beautyType);

    /**
     * Both setters ignore their input and indexOf returns -1 for every name, so a subclass
     * overrides only what it needs.
     */
    abstract class Base implements BeautyTracker {
        @Override
        public void setLevel(int level) {

        }

        @Override
        public void setValue(int beautyType, float value) {

        }

        @Override
        public int indexOf(String filterType) {
            return -1;
        }
    }
}
