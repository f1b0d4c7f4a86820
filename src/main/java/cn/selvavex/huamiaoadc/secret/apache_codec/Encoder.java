package cn.selvavex.huamiaoadc.secret.apache_codec;

/**
 * 将对象转换为对象的通用编码接口。
 * <p>
 * 例如，对于 Base64 编码器对象可能会接收字节对象的种子并返回 ASCII 字节对象</p>
 */
public interface Encoder 
{

	/**
	 * 从对象对象编码数据。
	 * @param source 需要将其编码的对象
	 * 支持的类型之一： Object byte[] 和 Base64 的情况下的字符串。
	 * @return 编码 Object byte[] 或字符串。
	 * @throws EncoderException 如果编码过程失败
	 */
    Object encode(Object source) throws EncoderException;

}
