// Stand-in for the Aliyun player demo's view action types.
package com.aliyun.vodplayerview.view.interfaces;

public interface ViewAction {
    enum HideType { Normal, End }
}
