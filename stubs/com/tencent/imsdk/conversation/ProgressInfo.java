// Stands in for the Tencent IM SDK's ProgressInfo (com.tencent.imsdk.conversation), a working replacement written from TimSdk's calls.
// TimSdk only names it; a local copy has no progress to tell, so it is empty.
package com.tencent.imsdk.conversation;

public class ProgressInfo {
}
