package aldador.me.EasyAR;

// 此文件未用，用native进行结果处理
public class TemFileParser {
			
}
