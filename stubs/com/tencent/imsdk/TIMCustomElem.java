// Stands in for the Tencent IM SDK's TIMCustomElem, a working replacement written from TimSdk's calls.
package com.tencent.imsdk;

/**
 * Fields never set read back as empty.
 */
public class TIMCustomElem extends TIMElem {
    private byte[] data = new byte[0];
    private String desc = "";
    private byte[] ext = new byte[0];
    private byte[] sound = new byte[0];

    public TIMCustomElem() {
        super(TIMElemType.Custom);
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public void setExt(byte[] ext) {
        this.ext = ext;
    }

    public byte[] getExt() {
        return ext;
    }

    public void setSound(byte[] sound) {
        this.sound = sound;
    }

    public byte[] getSound() {
        return sound;
    }
}
