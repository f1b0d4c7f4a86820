/*
 * Declares an empty class with no fields or methods, so it carries no data.
 */
package cn.selvavex.huamiaoadc.model.back;

public class ResetPwdReturn {
}
