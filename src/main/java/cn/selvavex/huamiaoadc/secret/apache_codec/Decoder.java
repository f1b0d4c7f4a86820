package cn.selvavex.huamiaoadc.secret.apache_codec;

/**
 * 将对象转换成对象的通用解码接口。
 * <p>
 * 对于 Base64 情况，解码器可能会接收一个编码后的字节对象并返回原始字节对象 </p>
 */
public interface Decoder 
{

	/**
	 * 从某个对象解码数据。
	 * @param source  需要解码的对象
	 * 支持的类型之一：Object byte[] 和 Base64 的情况下的字符串。
	 * @return 解码 Object byte[] 或字符串。
	 * @throws DecoderException 如果解码过程失败
	 */
    Object decode(Object source) throws DecoderException;

}
