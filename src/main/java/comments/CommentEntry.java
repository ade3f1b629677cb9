/*
 * Copies a snakeyaml CommentLine's marks, text and comment type, and also wraps its start mark as
 * a Position.
 */
package comments;

import org.yaml.snakeyaml.comments.CommentLine;

import marks.Position;

/**
 * One comment line, with where it starts.
 */
public class CommentEntry extends CommentLine {
    public final Position startPosition;

    public CommentEntry(CommentLine line) {
        super(line.getStartMark(), line.getEndMark(), line.getValue(), line.getCommentType());
        this.startPosition = new Position(line.getStartMark());
    }
}
