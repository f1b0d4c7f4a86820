package cn.selvavex.huamiaoadc.secret.apache_codec;

/**
 * 将对象转换为byte[]的通用编码接口。
 * 这是一个为了通过“编码”或“序列化”数据来编码byte[]而设计的接口，而不是逐字地使用byte[]，
 * 例如一个Base64编码器将通过将原始字节编码为byte[]来对byte[]数据进行编码，
 * 其大小与原始byte[]大不相同。
 *
 */
public interface BinaryEncoder extends Encoder
{

	/**
	 * 将原始byte[]编码为byte[]格式。
	 * @param source 需要编码的原始byte[]
	 * @return 编码之后的byte数据
	 * @throws EncoderException 当二进制编码器失败时
	 */
    byte[] encode(byte[] source) throws EncoderException;
    
}
