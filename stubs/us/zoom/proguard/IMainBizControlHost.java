// Stand-in for the meeting engine type IMainBizControlHost: the dynamic-panel host under another name.
package us.zoom.proguard;

public interface IMainBizControlHost extends DynamicContainerHost {
}
