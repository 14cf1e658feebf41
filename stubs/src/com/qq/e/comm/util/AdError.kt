// Stand-in for the Tencent 优量汇 (GDT) ad SDK (not served by the registries here): an ad error.
package com.qq.e.comm.util

class AdError(val errorCode: Int, val errorMsg: String)
