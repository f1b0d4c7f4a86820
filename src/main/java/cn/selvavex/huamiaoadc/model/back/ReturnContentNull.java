/*
 * Declares an empty class marked deprecated, so compilers warn wherever it is still used.
 */
package cn.selvavex.huamiaoadc.model.back;

@Deprecated
public class ReturnContentNull {
}
