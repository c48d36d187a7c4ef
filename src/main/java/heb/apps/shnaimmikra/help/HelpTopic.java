package heb.apps.shnaimmikra.help;

/**
 * One help topic: its title and its page's file under text/help.
 */
public class HelpTopic {
	private String topic;
	private String filePath;

	public HelpTopic(String topic, String filePath) {
		this.topic = topic;
		this.filePath = filePath;
	}

	public String getTopic() {
		return topic;
	}
	public String getFilePath() {
		return filePath;
	}
}
