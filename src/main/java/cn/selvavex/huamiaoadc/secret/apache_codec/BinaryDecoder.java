package cn.selvavex.huamiaoadc.secret.apache_codec;

/**
 * 将对象转换为byte[]的通用解码接口。
 * 这是一个为那些通过“编码”或“序列化”数据来解码byte []的实现而设计的接口，而不原样使用byte []，
 * 例如一个Base64解码器将通过将encoded byte []解码成一个原始的二进制字节来将其解码为byte []这样的数据将被解码为非常不同的尺寸。
 *
 */
public interface BinaryDecoder extends Decoder
{

	/**
	 * 将编码的 byte[] 将其解码为 byte[] 形式。
	 * @param source 需要解码的字节数组
	 * @return 已解码的byte数据
	 * @throws DecoderException 当二进制解码器失败时
	 */
    byte[] decode(byte[] source) throws DecoderException;
    
}
