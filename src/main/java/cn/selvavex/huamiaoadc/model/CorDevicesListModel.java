package cn.selvavex.huamiaoadc.model;

/**
 * 老的渠道设备列表接口(12002)上行数据, 只有 code 和 tlkey
 */
public class CorDevicesListModel extends HuaMiaoModel {
}
