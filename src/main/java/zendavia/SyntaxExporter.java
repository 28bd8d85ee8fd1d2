/*
 * Loads the rules in syntax/syntax.lsp under Config.baseDir and passes them to Syntax.writeSyntax.
 */
package zendavia;

public class SyntaxExporter {

	public static void main(String[] list){
		Config cfg = new Config();
		String syntaxDir = Config.baseDir + "/syntax/syntax.lsp";
		SyntaxLoader loader = new SyntaxLoader(cfg, syntaxDir);
		Syntax.writeSyntax(loader.rules);
	}
	
	
}
