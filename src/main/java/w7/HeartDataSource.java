package w7;

/**
 * 心率记录的数据来源
 */
public interface HeartDataSource {
}
