package cn.selvavex.huamiaoadc.model.back;

/**
 * 修改广告内容的返回. Has no fields, so an instance carries no data beyond its type.
 */
public class ModifyAdContentReturn {
}
