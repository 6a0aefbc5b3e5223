// Stands in for the Tencent IM SDK's TIMGroupAddOpt, a working replacement written from TimSdk's calls.
// TimSdk only indexes values(); it names no option, so none is defined here and the option is ignored.
package com.tencent.imsdk;

public enum TIMGroupAddOpt {
}
