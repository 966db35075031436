package com.belrozo.annotate.viewmodel;

/**
 * Keys for the LiveData channels held by ZmAnnoLiveDataImpl. The first five are read through
 * getOrCreateOldWhiteboardLiveData, the AnnoNew ones and AnnoDcsAvatarChanged through
 * getOrCreateNewWhiteboardLiveData; a key read through the wrong getter gets a different map or
 * none, so keep new constants in the matching group.
 */
public enum ZmAnnoLiveDataType {
    //
    // 老方案的 相关 LiveData
    //
    // 选择颜色
    AnnoColorPicked,
    // 刷新界面
    AnnoRepaint,
    // 开始编辑
    AnnoBeginEdit,
    // 关闭所有已显示的提示
    AnnoDismissAllTip,
    // 文本框结束编辑
    AnnoTextBoxEndEditing,

    //
    // 新方案 相关 LiveData
    //
    // 创建笔记
    AnnoNewCreateNote,
    // 创建文本框
    AnnoNewCreateTextbox,
    // 文本框结束编辑
    AnnoNewTextBoxEndEditing,
    // 显示/隐藏标题菜单
    AnnoNewShowHideTitleMenu,
    // 更新标题
    AnnoNewUpdateTitle,
    // 开始加载
    AnnoNewLoadBegin,
    // 加载结束
    AnnoNewLoadEnd,
    // 隐藏所有菜单栏
    AnnoNewHideAllMenuBar,
    // 显示/隐藏工具菜单
    AnnoNewShowHideToolMenu,
    // 更新当前页
    AnnoNewUpdateCurrentPage,
    // 更新页面列表
    AnnoNewUpdatePageList,
    // 更新当前的工具类型
    AnnoNewUpdateCurrentTool,
    // 更新画笔粗细
    AnnoNewUpdatePenWidth,
    // 更新当前的工具宽度
    AnnoNewUpdateCurrentToolWidth,
    // 更新画笔颜色
    AnnoNewUpdateColor,
    // 更新 undo/redo 的可用状态
    AnnoNewUpdateUndoRedoStatus,
    // 显示/隐藏缩放条
    AnnoNewShowHideScale,
    // 更新缩放比例
    AnnoNewUpdateScaleFactor,
    // 显示涂鸦菜单
    AnnoNewShowMenuScribble,
    // 显示图形菜单
    AnnoNewShowMenuShape,
    // 显示线条菜单
    AnnoNewShowMenuLine,
    // 显示多选菜单
    AnnoNewShowMenuMulti,
    // 显示文本菜单
    AnnoNewShowMenuText,
    // 显示笔记菜单
    AnnoNewShowMenuNote,
    // 当前用户变化或信息变化
    AnnoNewCurrentUserUpdate,
    // 异步回复获得头像
    AnnoNewOnResponseUserAvatar,
    // 异步回复分享
    AnnoNewOnResponseSharing,
    // 获得DAS用户列表异步回复
    AnnoNewOnResponseDASUserList,
    // 变更DAS用户的角色异步回复
    AnnoNewOnResponseChangeDASUserRole,
    // 获取分享链接异步回复
    AnnoNewOnResponseSharingLink,
    // 移除用户异步回复
    AnnoNewOnResponseUserRemove,
    // 结束文字和笔记编辑
    AnnoNewFinishTextNoteEdit,
    // 共享用户列表更新
    AnnoNewUserDataListChanged,
    // 联系人列表更新
    AnnoNewContactListChanged,
    // 用户(头像、角色等)更新
    AnnoDcsAvatarChanged,
}
