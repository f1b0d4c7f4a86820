package cn.selvavex.huamiaoadc.model.back;

/**
 * 渠道查询时后台回传的查询条件. Nothing reads its fields, so it holds none.
 */
public class SearchCondition {
}
