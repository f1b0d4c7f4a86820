/*
 * Two marker background kinds: red or green.
 */
package cn.selvavex.huamiaoadc.model;

public enum MarkerBgTypeEnum {
    RED,
    GREEN
}
